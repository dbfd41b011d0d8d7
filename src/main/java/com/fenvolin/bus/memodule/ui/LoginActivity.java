/*
 * Acts as the view for both a LoginPresenter and a VerifyCodePresenter, passing field text to them
 * and showing what they call back. Leaving the phone field requests an account check. The code
 * button requests a login verify code, and the login button sends phone, password, 0 and the
 * source extra from the starting intent. Answers come back through the three view callbacks, which
 * write into their views.
 */
package com.fenvolin.bus.memodule.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.bus.memodule.R;
import com.fenvolin.bus.memodule.contract.LoginContract;
import com.fenvolin.bus.memodule.contract.VerifyCodeContract;
import com.fenvolin.bus.memodule.login.LoginPresenter;
import com.fenvolin.bus.memodule.login.VerifyCodePresenter;

/**
 * Login by mobile and password; leaving the mobile field checks its account.
 */
public class LoginActivity extends Activity implements LoginContract.LoginView, VerifyCodeContract.VerifyCodeView {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private LoginPresenter loginPresenter;
	private VerifyCodePresenter verifyCodePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle("登录");
		// The presenters get this activity as their view, and they must exist before any listener
		// below can fire.
		loginPresenter = new LoginPresenter(this);
		verifyCodePresenter = new VerifyCodePresenter(this);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Fires only when focus is lost, with whatever text is there, including empty
				// text.
				if (!hasFocus) {
					loginPresenter.checkAccount(phoneEdit.getText().toString());
				}
			}
		});
		findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyCodePresenter.sendVerifyCode(phoneEdit.getText().toString(), "login");
			}
		});
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// source is null when the starting intent carries no such extra.
				loginPresenter.login(phoneEdit.getText().toString(), passwordEdit.getText().toString(), 0,
						getIntent().getStringExtra("source"));
			}
		});
	}

	@Override
	public void onAccountChecked(Boolean registered) {
		((TextView) findViewById(R.id.tv_account)).setText(registered ? "该手机号已注册" : "该手机号未注册");
	}

	@Override
	public void onVerifyCode(String code) {
		((TextView) findViewById(R.id.tv_verify_code)).setText(code);
	}

	/**
	 * The login has an answer: the password is cleared for the next try.
	 */
	@Override
	public void onLoginDone() {
		passwordEdit.setText("");
	}
}
