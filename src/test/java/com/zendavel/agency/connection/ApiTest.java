package com.zendavel.agency.connection;

import static com.zendavel.agency.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import carbase.nortevia.carbasedata.model.CarListModel;
import carbase.nortevia.carbasedata.model.CarModel;
import carbase.nortevia.carbasedata.model.HttpResultModel;
import carbase.nortevia.carbasedata.model.User;

import com.jalsaria.network.ErrorInfo;
import com.zendavel.agency.StandIn;
import com.zendavel.agency.Store;
import com.zendavel.agency.connection.Api.ApiCar;
import com.zendavel.agency.connection.Api.ApiProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void registeredDealerLogsInAndGetsItsOwnInfo() throws Exception {
        // These are the form fields the server's register call reads: the responsible person, two
        // phones, company name and address, and email.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("responsor", "王立");
        params.put("phonenum", "13900001111");
        params.put("userphone", "13900002222");
        params.put("compname", "杭州立诚汽车");
        params.put("compaddress", "杭州市滨江区江南大道1号");
        params.put("email", "wl@example.com");
        HttpResultModel registered = (HttpResultModel) await(ApiProfile.register(params))[0];
        assertTrue(registered.isSuccess());

        // The server's first password is the last six digits of the login phone.
        HttpResultModel login = (HttpResultModel) await(ApiProfile.login("13900002222", "002222"))[0];
        assertTrue(login.isSuccess());
        assertNotNull(login.accesstoken);
        // getUserInfo sends the saved token, so it must be stored before that call.
        Store.saveCookie(login.accesstoken);

        User user = (User) await(ApiProfile.getUserInfo())[0];
        assertEquals("13900002222", user.getTelephone());
        assertEquals("杭州立诚汽车", user.getName());
    }

    @Test
    public void wrongPasswordEndsInErrorWithTheServersReason() throws Exception {
        // A failed login fills only the error slot, and that error carries the server's own
        // message.
        Object[] outcome = await(ApiProfile.login("13812345678", "000000"));
        assertNull(outcome[0]);
        assertEquals("账号或密码错误", ((ErrorInfo) outcome[1]).getMessage());
    }

    @Test
    public void searchFindsByTitleWordOnlyCarsOfTheAskedType() throws Exception {
        CarListModel inStock = (CarListModel) await(ApiCar.searchCar("奥迪", 4001))[0];
        // Exactly one type 4001 car has the keyword in its title.
        assertEquals(1, inStock.getCars().size());
        for (CarModel car : inStock.getCars()) {
            assertTrue(car.getTitle().contains("奥迪"));
            assertEquals("4001", car.getType());
        }
        // The same keyword with type 4002 must return only type 4002 cars, and its first car must
        // not be the in-stock one.
        CarListModel forward = (CarListModel) await(ApiCar.searchCar("奥迪", 4002))[0];
        for (CarModel car : forward.getCars()) {
            assertEquals("4002", car.getType());
        }
        assertFalse(forward.getCars().get(0).getId().equals(inStock.getCars().get(0).getId()));
    }

    @Test
    public void callWithoutTokenIsRefused() throws Exception {
        // With the token key removed, getUserInfo fails with code 401, and the result slot stays
        // empty.
        Store.removeSharedPreferenceValue("key_token");
        ErrorInfo error = (ErrorInfo) await(ApiProfile.getUserInfo())[1];
        assertEquals(401, error.getCode());
        assertEquals("请重新登录", error.getMessage());
    }
}
