package com.amap.api.services.geocoder;

/** Stand-in for the AMap SDK: the address found by reverse geocoding. */
public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String address;

    RegeocodeAddress(String province, String city, String district, String township, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getFormatAddress() {
        return province + city + district + township + address;
    }
}
