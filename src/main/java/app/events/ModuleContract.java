package app.events;

import java.util.List;

import app.config2.ModuleInfo;

/** A module that reports its name and version to the core. */
public interface ModuleContract {
    List<ModuleInfo> getModuleInfo();
}
