package gm;

import org.json.JSONObject;

import ue.a_2;

/** Hears the outcome of a request: the response, or the error when it failed. */
public interface f_2 {
    void e(JSONObject response, a_2 error);
}
