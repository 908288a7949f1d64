// Stand-in for Apache Cordova 2.x's CordovaInterface: nothing is called on it.
package org.apache.cordova.api;

public interface CordovaInterface {
}
