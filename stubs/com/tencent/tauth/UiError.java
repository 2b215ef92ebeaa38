// Stand-in for the QQ SDK's UiError (com.tencent.tauth), a sign-in service that is not rebuilt:
// the stand-in Tencent never fails, so no error carries anything.
package com.tencent.tauth;

public class UiError {
}
