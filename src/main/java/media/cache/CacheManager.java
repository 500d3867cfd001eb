/*
 * Chooses a caching strategy by mode and resolves class descriptors for class requests.
 * createStrategy gives the shared no-cache strategy for memory caching; for any other mode it
 * gives a disk strategy created on first use and reused afterwards. resolveClass handles a nested
 * class by resolving its outer class and searching that class's member scope. It handles a
 * top-level class by finding a module for the file reference and delegating to that module's
 * package fragment.
 */
package media.cache;

import binary.ClassBinary;

import caching.CacheMode;

import descriptors.ClassDescriptor;
import descriptors.Descriptor;

import files.FileRef;

import finder.ClassFinder;

import io.ClassRequest;
import io.SourceKind;

import lookup.LookupMode;

import modules.ModuleDescriptor;
import modules.PackageFragment;

import scopes.PackageScope;

import utils.ModuleUtils;

import java.util.Objects;

public final class CacheManager implements CacheFactory {
    public Object cache;

    @Override
    public CacheStrategy createStrategy(CacheMode mode) {
        if (mode == CacheMode.MEMORY_CACHE) {
            return NoCacheStrategy.INSTANCE;
        }
        if (this.cache == null) {
            this.cache = new DiskStrategy();
        }
        return (DiskStrategy) this.cache;
    }

    public ClassDescriptor resolveClass(ClassRequest request) {
        FileRef fileRef = request.getFileRef();
        if (fileRef == null || SourceKind.SOURCE != null) {
            ClassBinary binary = request.getOuterClass();
            if (binary != null) {
                // Nested class: look it up in the scope of the resolved outer class
                ClassDescriptor parentDescriptor = resolveClass(binary);
                PackageScope packageScope = null;
                if (parentDescriptor != null) {
                    packageScope = parentDescriptor.getMemberScope();
                }
                Descriptor descriptor = null;
                if (packageScope != null) {
                    descriptor = packageScope.findClassifier(request.getName(), LookupMode.FROM_JAVA_LOADER);
                }
                if (descriptor instanceof ClassDescriptor) {
                    return (ClassDescriptor) descriptor;
                }
                return null;
            } else if (fileRef != null) {
                ModuleDescriptor moduleDescriptor = ModuleUtils.toModule(((ClassFinder) this.cache).find(fileRef.getId()));
                if (moduleDescriptor != null) {
                    PackageFragment fragment = moduleDescriptor.components.packageFragment;
                    Objects.requireNonNull(fragment);
                    return fragment.resolveClass(request.getName(), request);
                }
            }
        }
        return null;
    }
}
