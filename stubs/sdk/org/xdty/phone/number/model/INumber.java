// Stand-in for the xdty phone-number library's number info.
package org.xdty.phone.number.model;

public interface INumber {
  String getProvince();

  String getCity();

  String getNumber();
}
