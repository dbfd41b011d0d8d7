/*
 * Lists messages in an XListView with pull-to-refresh, each row showing title and content in the
 * platform two-line layout. A BaseMsgList built over the list and adapter serves as both the
 * refresh listener and the item-click listener, and its onDetailClick shows the message in a
 * dialog. Loading starts with a refresh at the end of onCreate, after the adapter and listeners
 * are set.
 */
package com.fenvolin.bus.memodule.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.bus.memodule.R;
import com.fenvolin.bus.memodule.helper.BaseMsgList;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.ui.adapter.BaseListAdapter;
import com.zt.publicmodule.core.widget.XListView;

/**
 * The messages, refreshed on open; a click on one shows it.
 */
public class MsgListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);
		setTitle("消息");
		XListView listView = (XListView) findViewById(R.id.msg_list);
		BaseListAdapter<MsgDetail> adapter = new BaseListAdapter<MsgDetail>() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused: a view is inflated only when none is passed in, and both texts
				// are then always rewritten.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				((TextView) convertView.findViewById(android.R.id.text1)).setText(getDataItem(position).getTitle());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(getDataItem(position).getContent());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		BaseMsgList msgList = new BaseMsgList(this, listView, adapter, null, null) {
			@Override
			public void onDetailClick(MsgDetail msgDetail) {
				new AlertDialog.Builder(context).setTitle(msgDetail.getTitle()).setMessage(msgDetail.getContent())
						.setPositiveButton("确定", null).show();
			}
		};
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(msgList);
		listView.setOnItemClickListener(msgList);
		msgList.refresh();
	}
}
