/*
 * Package-private constants holding the analytics app token and event tokens.
 */
package com.bramedor.app.analytics;

interface AnalyticsTokens {
    String appToken = "YOUR_ADJUST_APP_TOKEN";
    String signupEventToken = "YOUR_SIGNUP_EVENT_TOKEN";
    String depositEventToken = "YOUR_DEPOSIT_EVENT_TOKEN";
}
