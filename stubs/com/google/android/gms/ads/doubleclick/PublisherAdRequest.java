/*
 * Stand-in for the Google Mobile Ads SDK (Ad Manager): an ad request and its builder. It only
 * keeps the test devices it was given; no request leaves the device.
 */
package com.google.android.gms.ads.doubleclick;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PublisherAdRequest {

	private final Set<String> testDevices;

	private PublisherAdRequest(Set<String> testDevices) {
		this.testDevices = Collections.unmodifiableSet(testDevices);
	}

	public static final class Builder {
		private final Set<String> testDevices = new LinkedHashSet<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest(new LinkedHashSet<String>(testDevices));
		}
	}
}
