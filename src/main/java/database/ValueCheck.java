/*
 * Groups one-line adapters and string helpers behind one class; the int passed at construction is
 * only read by isValid, where it picks between two numeric rules. The other interface methods
 * ignore it and delegate to library factories, creators or helper constructors.
 */
package database;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.storage.database.AndroidDatabaseOpenHelper;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;

import java.io.File;

import decoding.DecodeInput;
import decoding.Decoder;

public final class ValueCheck implements DatabaseOpenHelperProvider, ValueValidator, Bundleable.Creator, Decoder {
  public final int type;

  public ValueCheck(int type) {
    this.type = type;
  }

  /**
   * Appends the number and then the suffix, returning the builder's whole contents, so any text
   * already in the builder leads the result.
   */
  public static String appendIntAndString(int value, String suffix, StringBuilder builder) { builder.append(value); builder.append(suffix); return builder.toString(); }

  public static String concatFile(File file, String prefix) {
    // prefix comes first, followed by the file's string form.
    return new StringBuilder(prefix).append(file).toString();
  }

  /**
   * Like appendIntAndString, the returned string includes whatever the builder held before these
   * two appends.
   */
  public static String appendBoth(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }

  @Override
  public Object decode(DecodeInput input) {
    // A new registrar is built on every call, and the factory of the third component in its list
    // receives the input unchanged.
    return new TransportRegistrar().getComponents().get(2).getFactory().create(input);
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    return MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle);
  }

  @Override
  public DatabaseOpenHelper provide(Context context, String name, int version, DatabaseOpenHelper.CreateCallback createCallback, DatabaseOpenHelper.UpgradeCallback upgradeCallback) {
    return new AndroidDatabaseOpenHelper(context, name, version, createCallback, upgradeCallback);
  }

  @Override
  public boolean isValid(Object o) {
    // Input must be a Long: another type throws ClassCastException, and null throws
    // NullPointerException on unboxing.
    Long value = (Long) o;
    // Type 2 accepts zero while every other type needs a strictly positive value, e.g. 0L passes
    // only when type is 2.
    switch (type) {
      case 2:
        return value >= 0L;
      default:
        return value > 0L;
    }
  }
}
