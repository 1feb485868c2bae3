/*
 * Checks two pieces the app relies on without running any of its screens: the request that
 * APIService builds for a notification send, and the Glide API generated for the app. The first
 * test builds a Retrofit client with a minimal converter, asks the interface for a call and reads
 * the unsent request, so nothing goes over the network. The second only checks that GlideApp
 * yields a request manager for the application.
 */
package com.Selvedex.attendance;

import com.Selvedex.attendance.realtimechat.APIService;
import com.Selvedex.attendance.realtimechat.Sender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CallsForOtherCodeTest {

    /** What a caller of APIService adds: a converter for the body and the reply. */
    private static final Converter.Factory JSON = new Converter.Factory() {
        // Serializes only the to field into a JSON object, so the body assertion below can compare
        // one exact string; any other Sender fields are left out of the body.
        @Override
        public Converter<Sender, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                   Annotation[] methodAnnotations, Retrofit retrofit) {
            return sender -> RequestBody.create(MediaType.get("application/json"), "{\"to\":\"" + sender.to + "\"}");
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The reply is never read, because the test only inspects the request, so this
            // converter returns null.
            return body -> null;
        }
    };

    @Test
    public void apiServicePostsTheSenderToFcmSend() throws Exception {
        // The base URL ends in a slash so that Retrofit resolves the interface's relative path
        // against it; nothing need listen on that host and port, because no call is executed.
        APIService api = new Retrofit.Builder().baseUrl("http://127.0.0.1:8080/").addConverterFactory(JSON).build()
                .create(APIService.class);
        Sender sender = new Sender();
        sender.to = "token-1";

        // request() builds the OkHttp request without executing it, and its body is copied into an
        // okio Buffer so it can be read back as UTF-8.
        Request request = api.sendNotification(sender).request();
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals("POST", request.method());
        assertEquals("http://127.0.0.1:8080/fcm/send", request.url().toString());
        // The Authorization header comes from the interface's declaration and is compared
        // verbatim.
        assertEquals("key=YOUR_FCM_SERVER_KEY", request.header("Authorization"));
        assertEquals("{\"to\":\"token-1\"}", body.readUtf8());
    }

    @Test
    public void glidesGeneratedApiServesTheApp() {
        assertNotNull(GlideApp.with(RuntimeEnvironment.getApplication()));
    }
}
