/*
 * Deferred log-text supplier for a CampaignMapper, where the index fixed at construction selects
 * which message invoke() builds. Indices 0, 2 and 3 delegate to CampaignMapper.createLogMessage,
 * while 1, 4 and 5 prefix the owner's log tag to a method label.
 */
package storage;

import app.sync.util.CampaignMapper;

import text.StringUtils;

import functions.MessageSupplier;
public final class FileStorageMessage implements MessageSupplier {
    public final int index;

    public final CampaignMapper owner;

    public FileStorageMessage(CampaignMapper campaignMapper, int n) {
        this.index = n;
        this.owner = campaignMapper;
    }

    public Object invoke() {
        int i = this.index;
        CampaignMapper campaignMapper = this.owner;
        switch (i) {
            case 0:
                return CampaignMapper.createLogMessage(campaignMapper);
            case 1:
                return StringUtils.appendTagged(new StringBuilder(), (String) campaignMapper.logTag, " saveImageFile() : ");
            case 2:
                return CampaignMapper.createLogMessage(campaignMapper);
            case 3:
                return CampaignMapper.createLogMessage(campaignMapper);
            case 4:
                return StringUtils.appendTagged(new StringBuilder(), (String) campaignMapper.logTag, " doesDirectoryExists() : ");
            case 5:
                return StringUtils.appendTagged(new StringBuilder(), (String) campaignMapper.logTag, " createBaseFolderIfRequired() : Folder exists");
        }
        // Any index outside 0–5, for example 6 or -1, yields the saveFile() text.
        return StringUtils.appendTagged(new StringBuilder(), (String) campaignMapper.logTag, " saveFile() : ");
    }
}
