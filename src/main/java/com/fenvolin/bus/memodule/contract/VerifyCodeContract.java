/*
 * Callback for a screen that receives a requested verify code.
 */
package com.fenvolin.bus.memodule.contract;

public interface VerifyCodeContract {

	interface VerifyCodeView {
		void onVerifyCode(String code);
	}
}
