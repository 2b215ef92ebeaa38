// Stand-in for Umeng's UpdateResponse (com.umeng.update), a service that is not rebuilt: no update
// is ever found, so no response carries anything.
package com.umeng.update;

public class UpdateResponse {
}
