/*
 * Holds the account layout's two inputs and its button, and sends a sign-in click to the view
 * model with the inputs' current text. bind checks the root's tag and looks up the views, and the
 * constructor hooks the button to the click callback.
 */
package com.dalrotor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrotor.R;
import com.dalrotor.generated.callback.OnClickListener;
import com.dalrotor.ui.account.AccountViewModel;

/**
 * Binding of layout activity_account, written as the data-binding compiler would generate it:
 * variable vm, the two inputs, and the sign-in button's
 * {@code () -> vm.onClickEmailSignin(email.getText().toString(), password.getText().toString())}
 * through the binding's click callback.
 */
public class ActivityAccountBinding extends ViewDataBinding implements OnClickListener.Listener {

    @NonNull
    public final EditText email;
    @NonNull
    public final EditText password;
    @NonNull
    public final Button signInButton;

    @Nullable
    private AccountViewModel mVm;

    @NonNull
    private final View.OnClickListener mCallback1;

    protected ActivityAccountBinding(@NonNull View root, @NonNull EditText email, @NonNull EditText password,
                                     @NonNull Button signInButton) {
        super(root);
        this.email = email;
        this.password = password;
        this.signInButton = signInButton;
        // Created with this binding as the listener and 1 as the id, and set on the button in the
        // constructor.
        mCallback1 = new OnClickListener(this, 1);
        this.signInButton.setOnClickListener(mCallback1);
    }

    public void setVm(@Nullable AccountViewModel vm) {
        // Only stored: each click reads mVm again, so a later setVm takes effect on the next
        // click.
        mVm = vm;
    }

    @Nullable
    public AccountViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view) {
        // Any other tag means the view was not inflated from this layout, so binding fails at
        // once.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountBinding(view, view.findViewById(R.id.email), view.findViewById(R.id.password),
                view.findViewById(R.id.signInButton));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local; when no view model is set, the click does nothing.
        AccountViewModel vm = mVm;
        if (vm != null) {
            vm.onClickEmailSignin(email.getText().toString(), password.getText().toString());
        }
    }
}
