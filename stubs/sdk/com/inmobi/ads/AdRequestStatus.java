// Stand-in for an InMobi SDK internal type, with only the members com/inmobi/ads/ActivityAdCache.java calls.
package com.inmobi.ads;

class AdRequestStatus {
  enum StatusCode {
    NO_ERROR,
    INTERNAL_ERROR
  }

  final StatusCode statusCode;

  AdRequestStatus(StatusCode statusCode) {
    this.statusCode = statusCode;
  }
}
