package com.dalrotor.core.data.dao;

import static com.dalrotor.ContentServerRule.await;
import static com.dalrotor.ContentServerRule.awaitError;
import static org.junit.Assert.assertEquals;

import com.dalrotor.ContentServerRule;
import com.dalrotor.core.data.entities.UserModel;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void signInIsAcceptedWithTheRightPasswordOnly() {
        UserDao dao = new UserDao();
        UserModel user = await(dao.authenticateUser("ana@harbour.test", "tide-2026"));
        dao.insertOrUpdateList(Collections.singletonList(user));
        assertEquals("Ana", dao.fetchSingle(null).getName());
        assertEquals(server.base() + "/files/icons/profile.png", dao.fetchSingle(null).getUserAvatar().getUrl());

        Throwable refused = awaitError(dao.authenticateUser("ana@harbour.test", "tide-2025"));
        assertEquals(401, ((HttpException) refused).code());
    }
}
