package com.amap.api.services.route;

/** AMap SDK stand-in: a bus line ridden in a step (plain data). */
public class RouteBusLineItem {
	private String busLineName;
	private BusStationItem departureBusStation;
	private BusStationItem arrivalBusStation;

	public String getBusLineName() { return busLineName; }
	public void setBusLineName(String busLineName) { this.busLineName = busLineName; }
	public BusStationItem getDepartureBusStation() { return departureBusStation; }
	public void setDepartureBusStation(BusStationItem departureBusStation) { this.departureBusStation = departureBusStation; }
	public BusStationItem getArrivalBusStation() { return arrivalBusStation; }
	public void setArrivalBusStation(BusStationItem arrivalBusStation) { this.arrivalBusStation = arrivalBusStation; }
}
