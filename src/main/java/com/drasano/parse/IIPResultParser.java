package com.drasano.parse;

public interface IIPResultParser {
    String parse(String url, String content);

    void onError(String url, Exception e);
}
