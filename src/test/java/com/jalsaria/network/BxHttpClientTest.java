/*
 * Runs BxHttpClient calls against a local JDK HttpServer with canned JSON replies. The tests check
 * how bodies map to models, how a failed result or a refused connection becomes an ErrorInfo, how
 * base URLs join paths, and that the gzip interceptor marks a request body. await gives an array
 * with the result first and the error second.
 */
package com.jalsaria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.zendavel.agency.StandIn.await;

import carbase.nortevia.carbasedata.model.CarModel;

import com.nortevia.carbase.network.NetWorkErrorHandler;
import com.nortevia.carbase.network.NetworkGsonConvert;
import com.nortevia.carbase.network.interceptors.ApiResultInterceptor;
import com.nortevia.carbase.network.interceptors.VerifyInterceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BxHttpClientTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port on the loopback address; the tests read it back
        // through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/car", "{\"ID\":\"c1\",\"Title\":\"奥迪A6L\",\"Price\":350000,\"Total\":2}");
        answer("/login", "{\"result\":\"failed\",\"reason\":\"账号或密码错误\"}");
        server.start();
    }

    private void answer(String path, final String body) {
        server.createContext(path, exchange -> {
            // The length sent is the UTF-8 byte count, not the character count, because the
            // Chinese text takes several bytes per character.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static BxHttpClient client(int port) {
        // Every test uses the same setup, which differs only in the port.
        return new BxHttpClient.Builder()
                .setBaseUrl("http://127.0.0.1:" + port + "/")
                .setConverter(new NetworkGsonConvert())
                .setErrorHandler(new NetWorkErrorHandler())
                .addInterceptor(new ApiResultInterceptor())
                .build();
    }

    @Test
    public void jsonBodyIsMappedToItsModel() throws Exception {
        Call<CarModel> call = client(server.getAddress().getPort()).url("/car").get().makeCall(CarModel.class);
        // The reply's ID, Title, Price and Total fields show up as id, title, price and number.
        CarModel car = (CarModel) await(call)[0];
        assertEquals("c1", car.getId());
        assertEquals("奥迪A6L", car.getTitle());
        assertEquals(350000.0, car.getPrice(), 0.001);
        assertEquals(2, car.getNumber());
    }

    @Test
    public void failedResultBecomesAnErrorWithTheReason() throws Exception {
        // The server still answers 200; only the result field marks the failure, and its reason
        // becomes the message.
        Call<CarModel> call = client(server.getAddress().getPort()).url("/login").get().makeCall(CarModel.class);
        Object[] outcome = await(call);
        assertNull(outcome[0]);
        ErrorInfo error = (ErrorInfo) outcome[1];
        assertEquals(0, error.getCode());
        assertEquals("账号或密码错误", error.getMessage());
    }

    @Test
    public void refusedConnectionIsTheNetworkError() throws Exception {
        // Opening and closing a socket on port 0 yields a port that is very likely free, so
        // nothing answers there.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        Call<CarModel> call = client(closedPort).url("/car").get().makeCall(CarModel.class);
        ErrorInfo error = (ErrorInfo) await(call)[1];
        // A transport failure gives ErrorInfo.EXCEPTION and a fixed message rather than the
        // exception's own text.
        assertEquals(ErrorInfo.EXCEPTION, error.getCode());
        assertEquals("网络错误，请稍后重试", error.getMessage());
    }

    @Test
    public void baseUrlKeepsItsSchemeSlashes() {
        // The trailing slash of the base and the leading slash of the path become a single slash,
        // and the slashes after http: stay.
        assertEquals("http://127.0.0.1:8080/api/login", new BxUrl("http://127.0.0.1:8080/").getUrl("/api/login"));
    }

    @Test
    public void gzippedBodyIsSentAsGzip() throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1/login").post(RequestBody.create(Call.JSON, "{}")).build();
        // Needs no server: the interceptor is called directly on a POST request and must add the
        // gzip Content-Encoding header.
        assertEquals("gzip", new VerifyInterceptor.GzipRequestInterceptor().interceptRequest(request).header("Content-Encoding"));
    }
}
