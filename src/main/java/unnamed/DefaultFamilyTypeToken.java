/*
 * Gson type token that captures the raw BaseResult type with no result type argument, so getType()
 * describes a response whose result payload is untyped.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class DefaultFamilyTypeToken extends TypeToken<BaseResult>
{
  final MSmartFamilyManagerImpl manager;

  public DefaultFamilyTypeToken(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl)
  {
    this.manager = paramMSmartFamilyManagerImpl;
  }
}
