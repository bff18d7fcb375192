// Stand-in for the app's HRM backend, which can't be had: one endpoint's code, given the request.
package hrmstub;

/** Answers one request; the returned object (Map, JsonObject, POJO) is sent as JSON with HTTP 200. */
@FunctionalInterface
public interface Handler {
    Object handle(Call call) throws Exception;
}
