// Stand-in for the xdty phone-number library: the location of a number from libphonenumber's offline geocoder, handed to the callback on the main thread.
package org.xdty.phone.number;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import org.xdty.phone.number.model.INumber;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhoneNumber {
  private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "phone-number");
    thread.setDaemon(true);
    return thread;
  });
  private final Callback callback;

  public interface Callback {
    void onResponse(INumber number, int id);

    void onResponseFailed(INumber number, int id);
  }

  public PhoneNumber(Context context, Callback callback) {
    this.callback = callback;
  }

  /** Looks the number up as dialled in China; the location is in Chinese, e.g. 北京市. */
  public void fetch(String number, int id) {
    executor.execute(() -> {
      String location = "";
      try {
        location = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(
            PhoneNumberUtil.getInstance().parse(number, "CN"), Locale.SIMPLIFIED_CHINESE);
      } catch (NumberParseException e) {
        // no location
      }
      String found = location;
      // Province and city both hold the whole geocoder description, such as 北京市, where the library
      // gives them as separate parts.
      INumber info = new INumber() {
        @Override
        public String getProvince() {
          return found;
        }

        @Override
        public String getCity() {
          return found;
        }

        @Override
        public String getNumber() {
          return number;
        }
      };
      new Handler(Looper.getMainLooper()).post(() -> {
        if (found.isEmpty()) {
          callback.onResponseFailed(info, id);
        } else {
          callback.onResponse(info, id);
        }
      });
    });
  }
}
