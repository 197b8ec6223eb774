// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.model;

/** Subclassed anonymously: its type argument is the type that a request answers with. */
public abstract class ResponseClass<T> {
}
