package com.dralevo.gondi.entity.messagerecipient;

import com.dralevo.gondi.entity.SelectReceiverEntity;

/**
 * A message recipient: the same person (id, nickname) as SelectReceiverEntity.
 */
public class MessageRecipientBean extends SelectReceiverEntity {
}
