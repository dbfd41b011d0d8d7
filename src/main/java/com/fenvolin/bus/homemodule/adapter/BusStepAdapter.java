/*
 * Turns one bus path into list rows: one row per bus line across all steps, showing boarding
 * station, line and alighting station, then a final row naming the destination.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

/**
 * A row per bus line of a path (board, line, get off), then the destination.
 */
public class BusStepAdapter extends ArrayAdapter<String> {

	public BusStepAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setData(BusPath busPath, String destStopName) {
		// Notification stays off after setData, because nothing here turns it back on, so the
		// caller must call notifyDataSetChanged to redraw the list.
		setNotifyOnChange(false);
		clear();
		for (BusStep step : busPath.getSteps()) {
			for (RouteBusLineItem line : step.getBusLines()) {
				add(line.getDepartureBusStation().getBusStationName() + " 乘坐 " + line.getBusLineName()
						+ " 到 " + line.getArrivalBusStation().getBusStationName());
			}
		}
		add("到达 " + destStopName);
	}
}
