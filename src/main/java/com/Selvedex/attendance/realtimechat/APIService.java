/*
 * Declares a Retrofit POST to the "fcm/send" endpoint that sends a Sender as a JSON body with
 * fixed headers and returns a MyResponse.
 */
package com.Selvedex.attendance.realtimechat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIService
{
    @Headers(
            {
                    "Content-Type:application/json",
                    "Authorization:key=YOUR_FCM_SERVER_KEY"
            }
    )
    @POST("fcm/send")
    Call<MyResponse> sendNotification(@Body Sender body);
}
