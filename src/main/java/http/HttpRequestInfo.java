package http;

import java.util.Map;

/**
 *  Provides the url and headers of an http request.
 */
public interface HttpRequestInfo {

    /**
     * Obtain the sending-request url.
     */
    String getUrl();

    /**
     * Obtain the sending-request header params.
     */
    Map getHeaders();


}
