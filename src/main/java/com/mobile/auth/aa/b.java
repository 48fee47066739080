/*
 * Singleton that builds a signed JSON parameter set from app and device data, appends it to a
 * fixed endpoint and submits it on the pool in a, reporting to a c_2 callback with code 1 and the
 * response body, or code 2 on an empty response or early failure. The public entry checks f_2.a of
 * the application context: for 1 it first asks com.mobile.auth.ab.a on the main thread for a
 * Network and sends only if that reports true, for 0 it sends with no Network, and any other value
 * fails. Every report to the callback is paired with com.mobile.auth.ab.a.a().b().
 */
package com.mobile.auth.aa;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.auth.ab.e_2;
import com.mobile.auth.ab.f_2;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class b {
    /**
     * Request pool shared by the precheck send and the two-argument a(Context, String).
     */
    public a c;
    /**
     * Main-thread handler, so the network lookup for case 1 starts on the main looper whatever
     * thread called the entry.
     */
    public Handler b_3;
    /**
     * Volatile so the double-checked locking in a() publishes a fully constructed instance.
     */
    public static volatile b a_4;

    public b() {
        try {
            b_3 = new Handler(Looper.getMainLooper());
            c = new a();
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }

    /**
     * Lazy creation with a second null check under the class lock; returns null if anything here
     * throws.
     */
    public static b a() {
        try {
            if (a_4 == null) {
                synchronized (b.class) {
                    if (a_4 == null) {
                        a_4 = new b();
                    }
                }
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }

        return a_4;
    }

    /**
     * Builds the request JSON; returns an empty string if a step throws an Exception and null on
     * any other Throwable. The sign is f_2.a over the field values (not keys) concatenated in the
     * order shown.
     */
    private String a(Context context, int servdomain, String server) {
        try {
            String result = "";

            String packname;
            String packsign;
            String clientId;
            String clientType;
            String format;
            String businessType;
            String version;
            String timeStamp;
            String fp;
            try {
                packname = context.getPackageName();
                packsign = f_2.b(context, context.getPackageName());
                // Null name or signature become empty strings so the concatenation never picks up
                // the text null.
                if (packname == null) {
                    packname = "";
                }

                String osSystemVer;
                String extver;
                if (packsign == null) {
                    packsign = "";
                }

                clientId = e_2.a();
                clientType = "30100";
                format = "jsonp";
                // Worked case: servdomain 2 puts an empty business type into the signed string and
                // leaves business_type out of the JSON; any other value uses 1 in both.
                businessType = servdomain == 2 ? "" : "1";
                version = "4.3.1AR02B0615";
                timeStamp = "" + System.currentTimeMillis();
                fp = com.mobile.auth.y.b.a(f_2.c(context).getBytes());
                // The key field is f_2.d(server) URL-decoded as UTF-8; the same decoded value is
                // both signed and sent.
                osSystemVer = URLDecoder.decode(f_2.d(server), "utf-8");
                extver = e_2.b();
                String sign = businessType + clientId + clientType + format + fp + osSystemVer + packname + packsign + timeStamp + version + extver;
                com.mobile.auth.ab.d_2.a("unsign:" + sign);
                sign = f_2.a(sign);
                JSONObject obj = new JSONObject();
                obj.put("client_id", clientId);
                obj.put("client_type", clientType);
                obj.put("format", format);
                obj.put("version", version);
                if (servdomain != 2) {
                    obj.put("business_type", businessType);
                }

                obj.put("packname", packname);
                // packsign is URL-encoded in the JSON but signed in its raw form.
                obj.put("packsign", URLEncoder.encode(packsign, "utf-8"));
                obj.put("timeStamp", timeStamp);
                obj.put("key", osSystemVer);
                obj.put("fp", fp);
                obj.put("sign", sign);
                result = obj.toString();
            } catch (Exception e) {
                result = "";
                com.mobile.auth.ab.d_2.b("getPreCheckParam error:" + e.getMessage());
            }

            return result;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    /**
     * Device map sent alongside the URL in the pool request, filled from android.os.Build and
     * f_2.e.
     */
    private HashMap<String, String> a(Context context) {
        try {
            HashMap<String, String> info = new HashMap();
            info.put("model", Build.MODEL);
            info.put("system", Build.VERSION.RELEASE);
            info.put("device_id", f_2.e(context));
            com.mobile.auth.ab.d_2.a(info.toString());
            return info;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    /**
     * Sends one request: builds the params, appends them to url through com.mobile.auth.ab.b.a
     * with an ampersand, and submits on the pool. The reply callback turns a null or empty body
     * into code 2 with empty text and anything else into code 1 with the body.
     */
    private void a(final Context context, final int domain, final String server, String url, final Network network, final c_2 callback) {
        try {
            try {
                String param = a(context, domain, server);
                String preCheckUrl = url + com.mobile.auth.ab.b.a(param, "&");
                com.mobile.auth.ab.d_2.c(preCheckUrl);
                c.a(preCheckUrl, a(context), network, new a.a_2() {
                    public void a(String preCheckResult) {
                        try {
                            com.mobile.auth.ab.d_2.c("precheck:" + preCheckResult);
                            com.mobile.auth.ab.a.a().b();
                            if (TextUtils.isEmpty(preCheckResult)) {
                                callback.a(2, "");
                            } else {
                                callback.a(1, preCheckResult);
                            }
                        } catch (Throwable e) {
                            com.mobile.auth.gatewayauth.a.a(e);
                        }

                    }
                });
            } catch (Exception e) {
                callback.a(2, "");
                com.mobile.auth.ab.a.a().b();
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
        
    }

    /**
     * Forwards to the private send overload on the given instance, catching any Throwable.
     */
    public static void a(b instance, Context context, int servdomain, String server, String url, Network network, c_2 callback) {
        try {
            instance.a(context, servdomain, server, url, network, callback);
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }

    /**
     * Public entry; f_2.a of the application context is evaluated up to three times, e.g. a result
     * of 0 means one call for the log line, one for the case 1 test and one for the case 0 test.
     */
    public void a(final Context context, final int servdomain, final String server, final c_2 callback) {
        try {
            try {
                com.mobile.auth.ab.d_2.c("onlinetype:" + f_2.a(context.getApplicationContext()));
                if (f_2.a(context.getApplicationContext()) == 1) {
                    // For case 1 the lookup is posted to the main thread, and the send happens in
                    // its callback using the Network it supplies.
                    b_3.post(new Runnable() {
                        public void run() {
                            try {
                                final String url = "https://opencloud.wostore.cn/openapi/netauth/precheck/wp?";
                                com.mobile.auth.ab.a.a().a(context, url, new com.mobile.auth.ab.a.b() {
                                    public void a(boolean fcmobile, Network network) {
                                        try {
                                            com.mobile.auth.ab.d_2.c("fcmobile:" + fcmobile);
                                            // When the lookup reports false, the callback gets
                                            // code 2 with a fixed failure message and no send is
                                            // made.
                                            if (fcmobile) {
                                                com.mobile.auth.aa.b.a(b.this, context, servdomain, server, url, network, callback);
                                            } else {
                                                callback.a(2, "获取鉴权信息失败");
                                                com.mobile.auth.ab.a.a().b();
                                            }
                                        } catch (Throwable e) {
                                            com.mobile.auth.gatewayauth.a.a(e);
                                        }

                                    }
                                });
                            } catch (Throwable e) {
                                com.mobile.auth.gatewayauth.a.a(e);
                            }

                        }
                    });
                } else if (f_2.a(context.getApplicationContext()) == 0) {
                    // Case 0 skips the lookup and sends with a null Network.
                    String url = "https://opencloud.wostore.cn/openapi/netauth/precheck/wp?";
                    a(context, servdomain, server, url, null, callback);
                } else {
                    callback.a(2, "获取鉴权信息失败");
                    com.mobile.auth.ab.a.a().b();
                }
            } catch (Exception e) {
                callback.a(2, "");
                com.mobile.auth.ab.a.a().b();
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }

    /**
     * Submits params as the data string to a second fixed endpoint; the response is only passed to
     * com.mobile.auth.ab.d_2.a and nothing reaches the caller.
     */
    public void a(Context context, String params) {
        try {
            String url = "https://unilog.wostore.cn:18080/logserver/account/sdknopasswd";
            c.a(url, params, new a.a_2() {
                public void a(String result) {
                    try {
                        com.mobile.auth.ab.d_2.a(result);
                    } catch (Throwable e) {
                        com.mobile.auth.gatewayauth.a.a(e);
                    }

                }
            });
        } catch (Exception e) {
            // Exceptions raised while submitting are dropped with no further handling.
            ;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }
}
