/*
 * Response typed to RiskPasswordsInfo; both constructors pass either an EncryptedResponse or a
 * code and message, together with the info, straight to Response.
 */
package com.miui.passwords.security.entity;

public class GetRiskPasswordResponse extends Response<RiskPasswordsInfo> {
    public GetRiskPasswordResponse(EncryptedResponse encryptedResponse, RiskPasswordsInfo info) {
        super(encryptedResponse, info);
    }
    public GetRiskPasswordResponse(int code, String msg, RiskPasswordsInfo riskPasswordsInfo){
        super(code, msg, riskPasswordsInfo);
    }
}
