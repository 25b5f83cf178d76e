/*
 * Gson type token capturing BaseResult<HomeListGetResult>, the same type as FamilyListTypeToken.
 * getType() yields the parameterized type that handlers over HomeListGetResult, such as
 * FamilyListHandler, pass to their superclass.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyListRequestTypeToken extends TypeToken<BaseResult<HomeListGetResult>>
{
  final MSmartFamilyManagerImpl manager;

  public FamilyListRequestTypeToken(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl)
  {
    this.manager = paramMSmartFamilyManagerImpl;
  }
}
