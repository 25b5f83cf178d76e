package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

/**
 * Gson type token capturing BaseResult<HomeListGetResult>, so getType() gives the parameterized
 * type that FamilyListHandler and FamilyByIdHandler pass to their superclass.
 */
public final class FamilyListTypeToken extends TypeToken<BaseResult<HomeListGetResult>>
{
  final MSmartFamilyManagerImpl manager;

  public FamilyListTypeToken(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl)
  {
    this.manager = paramMSmartFamilyManagerImpl;
  }
}
