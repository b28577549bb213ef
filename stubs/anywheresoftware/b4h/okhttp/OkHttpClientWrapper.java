// Stand-in for the B4A OkHttp library's wrapper (outside code), over the real okhttp3 client.
// Results come back on the main thread as <event>_responsesuccess / <event>_responseerror.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String event;

    public void Initialize(String eventName) {
        client = new OkHttpClient();
        event = eventName.toLowerCase(BA.cul);
    }

    public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
        client.newCall(request.builder.build()).enqueue(new Callback() {
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, event + "_responsesuccess",
                            false, new Object[]{new OkHttpResponse(response), taskId});
                } else {
                    response.close();
                    // In both error cases this stub passes null where the library hands over the
                    // response object.
                    ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, event + "_responseerror",
                            false, new Object[]{null, response.message(), response.code(), taskId});
                }
            }

            public void onFailure(Call call, IOException e) {
                ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, event + "_responseerror",
                        false, new Object[]{null, String.valueOf(e), -1, taskId});
            }
        });
    }

    public static class OkHttpRequest {
        Request.Builder builder;

        public void InitializeGet(String url) {
            builder = new Request.Builder().url(url).get();
        }
    }

    public static class OkHttpResponse {
        private final Response response;

        OkHttpResponse(Response response) {
            this.response = response;
        }

        /** Copies the body to the stream on a worker thread, then raises <event>_streamfinish(success, taskId). */
        public void GetAsynchronously(final BA ba, final String eventName, final OutputStream output,
                                      final boolean closeWhenDone, final int taskId) {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = true;
                    try (InputStream body = response.body().byteStream()) {
                        body.transferTo(output);
                        if (closeWhenDone) {
                            output.close();
                        }
                    } catch (IOException e) {
                        success = false;
                    }
                    response.close();
                    ba.raiseEventFromDifferentThread(null, null, taskId, eventName.toLowerCase(BA.cul) + "_streamfinish",
                            false, new Object[]{success, taskId});
                }
            }).start();
        }
    }
}
