/*
 * Runnable that asks the server for the member list of one family, posting that family's id
 * through AsyncClient. The reply goes to HomeMemberGetHandler, with its type taken from
 * HomeMemberTypeToken3. The latch is stored on the task but not counted down here. Both helpers
 * receive this task, which gives them access to its family and latch fields.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.util.concurrent.CountDownLatch;

/**
 * 获取某个家的家庭成员列表
 */
public final class FamilyMemberFetchTask implements Runnable {
    final MSmartFamilyUserManagerImpl userManager;
    final DataFamily family;
    final CountDownLatch latch;

    public FamilyMemberFetchTask(MSmartFamilyUserManagerImpl userManager, DataFamily family, CountDownLatch latch) {
        super();
        this.userManager = userManager;
        this.family = family;
        this.latch = latch;
    }

    public final void run() {
        AsyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyUserManagerImpl.getFamilyRequest(this.userManager).getFamilyMemberList(String.valueOf(this.family.getFamilyId())), new HomeMemberGetHandler(this, (new HomeMemberTypeToken3(this)).getType()));
    }
}
