/*
 * Shows a paged message list in an XListView, where pull-to-refresh reloads from the first page
 * and load-more appends the next page. The constructor passes the items list to the adapter, so
 * clearing or adding to it and then calling notifyDataSetChanged updates the view. hasMore records
 * whether the last page was full and sets whether load-more is enabled. Subclasses override
 * onDetailClick to react to a tapped message.
 */
package com.fenvolin.bus.memodule.helper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.fenvolin.bus.memodule.core.net.MeApiClient;
import com.zt.publicmodule.core.net.HttpCallback;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.ui.adapter.BaseListAdapter;
import com.zt.publicmodule.core.utils.LogUtils;
import com.zt.publicmodule.core.utils.ToastUtils;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMsgList implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	protected boolean hasMore;
	protected Context context;
	protected String keyword;
	protected String extra;
	protected BaseListAdapter<MsgDetail> adapter;
	protected XListView listView;
	protected List<MsgDetail> items;
	protected final int initialPage = 1 ;
	protected int page =initialPage;


	protected BaseMsgList(Context context, XListView listView, BaseListAdapter<MsgDetail> adapter, String keyword,String extra){
		items = new ArrayList<>();
		this.context = context;
		this.keyword = keyword;
		this.extra = extra;
		this.listView = listView;
		this.adapter = adapter;
		adapter.setData(items);
		// hasMore is still false here, so load-more stays off until the first page arrives.
		listView.setPullLoadEnable(hasMore);
	}


	public void refresh(){
		onRefresh();
	}

	// type 1 reloads from the first page, any other type appends
	public void loadPage(final int type){
		// page advances only on success, so a failed load retries the same page: a refresh asks
		// for page 1 and leaves page at 2, and the next load-more asks for 2 and leaves it at 3.
		MeApiClient.getInstance().getMessageList(page, new HttpCallback<List<MsgDetail>>() {
			@Override
			public void onSuccess(List<MsgDetail> data) {
				if (type == 1) {
					items.clear();
				}
				items.addAll(data);
				// a full page holds 10 items
				hasMore = data.size() == 10;
				page++;
				adapter.notifyDataSetChanged();
				onLoadFinished();
			}

			@Override
			public void onFailure(Throwable error, String msg) {
				ToastUtils.show(msg);
				// On failure, items and hasMore keep their previous values.
				onLoadFinished();
			}
		});
	}


	public void onDetailClick(MsgDetail msgDetail) {

	}

	protected void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Both indicators are stopped whichever request started the load.
		listView.setPullLoadEnable(hasMore,true);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onDetailClick(adapter.getDataItem(position));
	}

	@Override
	public void onLoadMore() {
		loadPage(2);
	}

	@Override
	public void onRefresh() {
		// The page is reset before loadPage because loadPage reads it when it builds the request.
		page =initialPage;
		loadPage(1);
		LogUtils.debug("devlog","onRefresh");
	}

}
