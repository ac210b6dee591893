package com.selnolix.konkaim.constant;

/**
 * P2P 呼叫方和被叫方角色
 */
public enum Role {
  CALLER,  // 发起端
  /**
   * The receiving side of a P2P call, the counterpart of CALLER.
   */
  ACCEPTER
}
