/* Stand-in for the platform. */
package kd.bos.servicehelper.workflow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.workflow.engine.msg.info.MessageInfo;

public class MessageCenterServiceHelper {
    public static final List<MessageInfo> MESSAGES = new CopyOnWriteArrayList<>();

    public static void sendMessage(MessageInfo message) { MESSAGES.add(message); }
}
