/*
 * Plain Gson model whose four fields map to the keys regid, deviceid, usercode and password; the
 * accessors only read and write them.
 */
package com.ralbevan.model.fcm;

import com.google.gson.annotations.SerializedName;

public class FCMRegistrationModel {
	@SerializedName("regid")
	public String RegistrationId;

	@SerializedName("deviceid")
	public String DeviceId;

	/**
	 * UserCode is a primitive long, so an unset value still goes out as 0, while unset strings
	 * stay null.
	 */
	@SerializedName("usercode")
	public long UserCode;

	@SerializedName("password")
	public String Password;

	public String getDeviceId() {
		return DeviceId;
	}

	public String getPassword() {
		return Password;
	}

	public String getRegistrationId() {
		return RegistrationId;
	}

	public long getUserCode() {
		return UserCode;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setRegistrationId(String registrationId) {
		RegistrationId = registrationId;
	}

	public void setUserCode(long userCode) {
		UserCode = userCode;
	}
}
