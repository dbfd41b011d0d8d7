/*
 * Shows an avatar image and hands clicks on it to an AvatarPicker, which is given a photo path
 * under the cache directory. Activity results and permission results are passed on to the picker.
 * When the picker reports a finished file, that file is decoded and shown.
 */
package com.fenvolin.bus.memodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenvolin.bus.memodule.R;
import com.fenvolin.bus.memodule.helper.AvatarPicker;

import java.io.File;

/**
 * The avatar: a click on the image picks, crops and shows a new one.
 */
public class AvatarActivity extends Activity {

	private ImageView avatarView;
	private AvatarPicker avatarPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar);
		setTitle("头像");
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		avatarPicker = new AvatarPicker(this, new File(getCacheDir(), "avatar/photo.jpg").getPath()) {
			@Override
			public void onAvatarReady(Drawable avatarBitmap, File avatarFile) {
				// The image is decoded from the file, not taken from the Drawable the picker
				// passes.
				avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarFile.getPath()));
			}
		};
		avatarView.setOnClickListener(avatarPicker);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		avatarPicker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result, as when the request is cancelled, counts as denied; otherwise every
		// permission must be granted.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		avatarPicker.onPermissionResult(requestCode, granted, this);
	}
}
