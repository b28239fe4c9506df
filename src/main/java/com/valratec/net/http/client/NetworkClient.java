package com.valratec.net.http.client;

/**
 * Another name for HttpRequester.
 */
public class NetworkClient extends HttpRequester {
}
