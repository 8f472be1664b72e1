/*
 * Runs a user-attribute update on a worker thread, with the operation fixed at construction by
 * type. Every branch gets the UserAttributeHandler from the holder's lazy reference when it runs,
 * then either hands the attribute to the handler's trackAttribute or logs why it stopped. The
 * unique-id branch also reads the stored id through the repository, and it can set an alias and
 * save the new id itself.
 */
package core.tasks;

import android.content.Context;

import attributes.AttributeMessage;
import attributes.HandlerMessage;
import attributes.RecordMessage;
import attributes.UserAttributeHandler;

import kotlin.jvm.internal.Intrinsics;

import entity.AttributeRecord;

import factory.RepositoryProvider;

import functions.MessageSupplier;

import holder.ModuleHolder;

import kotlin.Lazy;

import app.logger.Logger;

import app.config2.Attribute;
import app.config2.SdkInstance;

import storage.CoreRepository;

import validation.Validator;

public final class UserAttributeTask implements Runnable {
    public final int type;
    public final ModuleHolder holder;
    public final Context context;
    public final Attribute attribute;

    public UserAttributeTask(ModuleHolder holder, Context context, Attribute attribute, int type) {
        this.type = type;
        this.holder = holder;
        this.context = context;
        this.attribute = attribute;
    }

    @Override
    public final void run() {
        // Used only as the false value in branch 0's type check.
        int i = 0;
        int type = this.type;
        Attribute attribute = this.attribute;
        Context context = this.context;
        ModuleHolder holder = this.holder;
        // type selects the operation: 0 = custom attribute, 1 = unique id, otherwise plain tracking
        switch (type) {
            case 0:
                {
                    // Kotlin Lazy computes the handler on the first getValue and reuses it
                    // afterwards, so the first task run on this holder may pay for creating it.
                    UserAttributeHandler handler = (UserAttributeHandler) ((Lazy) holder.lazyHandler).getValue();
                    SdkInstance sdkInstance = handler.sdkInstance;
                    Logger.log(sdkInstance.logger, 4, null, new AttributeMessage(attribute, 0),
                            new HandlerMessage(handler, 0), 2);
                    Object value = attribute.value;
                    // Accepts only String, Integer, Long and Double, unlike the device-attribute
                    // path; Float or Boolean values are logged as rejected, and an accepted value
                    // is passed on through Attribute.withValue in its string form.
                    if ((value instanceof String || value instanceof Integer || value instanceof Long
                            || value instanceof Double ? 1 : i) == 0) {
                        Logger.log(sdkInstance.logger, 2, null, null, new HandlerMessage(handler, 1), 6);
                    } else {
                        handler.trackAttribute(context, Attribute.withValue(attribute, value.toString()));
                    }
                    return;
                }
            case 1:
                {
                    UserAttributeHandler handler = (UserAttributeHandler) ((Lazy) holder.lazyHandler).getValue();
                    SdkInstance sdkInstance = handler.sdkInstance;
                    Object value = attribute.value;
                    try {
                        Logger logger = sdkInstance.logger;
                        Logger.log(logger, 4, null, new AttributeMessage(attribute, 2),
                                new HandlerMessage(handler, 9), 2);
                        MessageSupplier message;
                        // Each early stop picks a message and falls through to the single log call
                        // after the checks; the paths that act on the id return before that call.
                        if (!CoreUtils.canTrack(context, sdkInstance)) {
                            message = new HandlerMessage(handler, 10);
                        } else {
                            if ((!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Long)
                                    && !(value instanceof Double) ? 0 : 1) == 0) {
                                message = new HandlerMessage(handler, 11);
                            } else {
                                String name = attribute.name;
                                String stringValue = value.toString();
                                long currentTimeMillis = System.currentTimeMillis();
                                String dataType = CoreUtils.getDataType(value).toString();
                                AttributeRecord attributeRecord = new AttributeRecord(currentTimeMillis, name,
                                        stringValue, dataType);
                                String uniqueId = attributeRecord.value;
                                CoreRepository repository = RepositoryProvider.getRepository(context, sdkInstance);
                                String storedUniqueId = repository.getUniqueId();
                                // With no stored id yet, the original attribute goes through
                                // normal tracking rather than the alias path.
                                if (storedUniqueId == null) {
                                    handler.trackAttribute(context, attribute);
                                    return;
                                }
                                // Example: a stored "a1" and a new value 42 compare as "a1"
                                // against "42", so they differ and go on to the validator; a
                                // stored "42" would log message 12 and stop.
                                if (Intrinsics.areEqual(storedUniqueId, uniqueId)) {
                                    message = new HandlerMessage(handler, 12);
                                } else {
                                    // Validator(4) checks the new id against the configured
                                    // blockUniqueIdRegex; when the check passes, the alias from
                                    // the old id to the new one is set before the new record is
                                    // saved, and when it fails the record is logged.
                                    if (new Validator(4).isValid(uniqueId,
                                            sdkInstance.config.additionalAttributes.blockUniqueIdRegex)) {
                                        handler.uniqueIdHandler.setAlias(context, storedUniqueId, uniqueId);
                                        repository.saveUniqueId(attributeRecord);
                                        return;
                                    }
                                    message = new RecordMessage(handler, attributeRecord, 2);
                                }
                            }
                        }
                        Logger.log(logger, 2, null, null, message, 6);
                    } catch (Throwable e) {
                        // Any throwable from the checks, the repository or the alias call is
                        // logged here, and the task still ends normally.
                        Logger.log(sdkInstance.logger, 1, e, null, new HandlerMessage(handler, 13), 4);
                    }
                    return;
                }
            // Any type other than 0 and 1 tracks the attribute with no type or tracking checks in
            // this class.
            default:
                ((UserAttributeHandler) ((Lazy) holder.lazyHandler).getValue()).trackAttribute(context,
                        attribute);
                return;
        }
    }
}
