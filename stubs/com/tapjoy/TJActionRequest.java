// Stand-in for the Tapjoy SDK's TJActionRequest, which the app only receives.
package com.tapjoy;

public interface TJActionRequest {
}
