/*
 * TypeToken that captures BaseResult<HomeListGetResult>, so the home list reply is parsed with its
 * generic payload type rather than as an erased BaseResult. The user manager field is kept but
 * unused here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 用来获取Home List的Result Type
 */
public final class HomeListResultType extends TypeToken<BaseResult<HomeListGetResult>> {
    final MSmartFamilyUserManagerImpl userManager;

    public HomeListResultType(MSmartFamilyUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}
