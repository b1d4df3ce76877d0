/*
 * Host stand-in: a java agent that hands each call of a vendor-only member of an AOSP type, in the
 * project's classes, to com.syvovio.host.VendorMembers (the host's Android lacks these members).
 */
package com.syvovio.host.agent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Set;

public final class VendorAgent implements ClassFileTransformer {
    private static final String TARGET = "com/syvovio/host/VendorMembers";
    private static final Set<String> MEMBERS = Set.of(
            "android/view/IWindowManager.getLatestDispatchKeytime",
            "android/view/IWindowManager.getDisplayMode",
            "android/app/IActivityManager.getProcessRecordInfo",
            "android/app/IActivityManager.getProcessInfoByActivity",
            "android/net/wifi/WifiManager.wifi0Check");

    public static void premain(String args, Instrumentation inst) {
        inst.addTransformer(new VendorAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (className == null || !className.startsWith("com/syvovio/") || className.startsWith("com/syvovio/host/")) {
            return null;
        }
        boolean[] changed = {false};
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, signature, exceptions)) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String member, String memberDesc, boolean itf) {
                        if (opcode != Opcodes.INVOKESTATIC && MEMBERS.contains(owner + "." + member)) {
                            changed[0] = true;
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, TARGET, member,
                                    "(L" + owner + ";" + memberDesc.substring(1), false);
                        } else {
                            super.visitMethodInsn(opcode, owner, member, memberDesc, itf);
                        }
                    }
                };
            }
        }, 0);
        return changed[0] ? writer.toByteArray() : null;
    }
}
