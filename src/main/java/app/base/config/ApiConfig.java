/*
 * Holds server hosts; BASE_URL is built from API_HOST once, at class load, so later API_HOST
 * changes don't reach it.
 */
package app.base.config;

public class ApiConfig {

    public static String API_HOST = "https://api.shop.example";//API地址

    /**
     * 接口地址
     */
    public static @rxhttp.wrapper.annotation.DefaultDomain String BASE_URL = API_HOST + "/";

    public static String OSS_HOST = "http://oss.shop.example";

}
