package com.dalrotor.core.data.dao;

import static com.dalrotor.ContentServerRule.await;
import static org.junit.Assert.assertEquals;

import com.dalrotor.ContentServerRule;
import com.dalrotor.core.data.entities.UserModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void registerSendsTheCredentialsInTheBody() {
        UserDao dao = new UserDao();
        UserModel user = await(dao.registerUser("rui@harbour.test", "rui", "quay-7"));
        assertEquals("rui", user.getName());
        assertEquals(server.base() + "/files/icons/profile.png", user.getUserAvatar().getUrl());
        assertEquals(user.getId(), await(dao.authenticateUser("rui", "quay-7")).getId());
    }
}
