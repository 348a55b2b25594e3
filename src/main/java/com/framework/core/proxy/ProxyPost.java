/*
 * A stateless class whose doPost method always returns an empty string.
 */
package com.framework.core.proxy;

public class ProxyPost {

    public ProxyPost() {

    }

    public String doPost() {

        return "";
    }
}
