/*
 * Callbacks for a login screen: account check, verify code, login done.
 */
package com.fenvolin.bus.memodule.contract;

public interface LoginContract {

	interface LoginView {
		void onAccountChecked(Boolean registered);

		void onVerifyCode(String code);

		void onLoginDone();
	}
}
