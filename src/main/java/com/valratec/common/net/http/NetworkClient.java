package com.valratec.common.net.http;

import com.valratec.net.http.client.HttpRequester;

/**
 * Another name for HttpRequester.
 */
public class NetworkClient extends HttpRequester {
}
