/*
 * Turns the AAR entries of two Maven class-path files into plain class trees and aapt1-ready
 * resource folders, then runs aapt to write R sources and a resource package. main drives it all:
 * aars reads each class path, unpack takes each archive apart through extractJar, fixXml and
 * inlineMacros, and copyTree merges the staged class trees into target/classes and
 * target/test-classes. frameworkAttrs has to run before any unpack, since fixXml keeps only the
 * android: attributes in its set. A stamp file and the saved aapt command let a later run with
 * unchanged class paths skip unpacking and only rerun aapt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run in generate-sources: Maven puts no AAR on a class path, so this takes each
 * resolved AAR apart (classes.jar and libs/*.jar into target/classes, or target/test-classes for
 * test-only AARs), stages its res/ for Debian's aapt1 with the constructs aapt1 rejects rewritten,
 * then runs aapt once to generate R for the app and every library package that has resources.
 *
 * Arguments: basedir, build directory, compile class path file, test class path file.
 */
public class AarPrep {
    /**
     * Used twice: as aapt's -I include, and as the source that frameworkAttrs reads attribute
     * names from.
     */
    static final Path FRAMEWORK = Paths.get("/usr/share/android-framework-res/framework-res.apk");
    /**
     * These head the --extra-packages list, ahead of the manifest packages that unpack appends.
     */
    static final String[] APP_EXTRA_PACKAGES = {"com.pw.sdk.android", "com.un.utila"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Set<String> compileAars = aars(Paths.get(args[2]));
        Set<String> testAars = aars(Paths.get(args[3]));
        // An AAR on both class paths counts as compile-only, so its classes go to target/classes
        // and its resources are staged once.
        testAars.removeAll(compileAars);
        // The AARs are taken apart again only when the class paths changed.
        Path stamp = target.resolve("aar-stamp.txt");
        // LinkedHashSet.toString gives "[a.aar, b.aar]" in class-path order, so any change in the
        // set or the order of AARs makes the stamp differ.
        String stampText = "local android_ attrs\n" + compileAars + "\n" + testAars;
        Path lastArgs = target.resolve("aapt-args.txt");
        // The fast path also needs classes/androidx to exist, so a wiped classes tree forces a
        // full unpack even when the stamp matches.
        if (Files.exists(stamp) && Files.readString(stamp).equals(stampText) && Files.exists(lastArgs)
                && Files.isDirectory(target.resolve("classes/androidx"))) {
            aapt(Files.readAllLines(lastArgs));
            return;
        }
        // The stamp is removed first and written back only after aapt succeeds, so a run that
        // fails midway never leaves a matching stamp.
        Files.deleteIfExists(stamp);
        Path staged = target.resolve("aar-res");
        // Staging trees are cleared so resources and classes of AARs no longer on a class path do
        // not carry over; classes and test-classes themselves are only overwritten, never cleared.
        deleteTree(staged);
        deleteTree(target.resolve("aar-classes"));
        deleteTree(target.resolve("aar-test-classes"));
        // Runs aapt once over the framework APK; its set is shared by every compile AAR's fixXml.
        Set<String> frameworkAttrs = frameworkAttrs(target);
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>(Arrays.asList(APP_EXTRA_PACKAGES));
        for (String aar : compileAars) {
            unpack(Paths.get(aar), target.resolve("aar-classes"), staged, resDirs, packages, frameworkAttrs);
        }
        for (String aar : testAars) {
            // Null staging, lists and attribute set make unpack extract classes only, with no
            // resources and no R package.
            unpack(Paths.get(aar), target.resolve("aar-test-classes"), null, null, null, null);
        }
        // Within each staging tree a later AAR overwrites an earlier one's same-named class file,
        // since extractJar replaces existing files.
        copyTree(target.resolve("aar-classes"), target.resolve("classes"));
        copyTree(target.resolve("aar-test-classes"), target.resolve("test-classes"));
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        Files.createDirectories(target.resolve("android"));
        // The app's own res directory is the first -S, and the AAR directories follow in
        // class-path order; -m makes aapt create package directories under the -J output.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK.toString(), "-J", gen.toString(),
                "-F", target.resolve("android/resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.add("--extra-packages");
        // Joined with colons, for example "com.pw.sdk.android:com.un.utila:androidx.core".
        cmd.add(String.join(":", packages));
        // Saved before aapt runs, so the fast path replays exactly this command.
        Files.write(lastArgs, cmd);
        aapt(cmd);
        Files.writeString(stamp, stampText);
    }

    /**
     * aapt's output goes straight to this process's console; a non-zero exit aborts the build
     * step.
     */
    static void aapt(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Splits the trimmed file on the platform path separator and keeps entries ending in .aar;
     * duplicates collapse and first-seen order is kept, and an empty file yields an empty set.
     */
    static Set<String> aars(Path classpathFile) throws IOException {
        Set<String> out = new LinkedHashSet<>();
        for (String entry : Files.readString(classpathFile).trim().split(File.pathSeparator)) {
            if (entry.endsWith(".aar")) {
                out.add(entry);
            }
        }
        return out;
    }

    static void unpack(Path aar, Path classesDir, Path staged, List<Path> resDirs, List<String> packages,
                       Set<String> frameworkAttrs) throws IOException {
        // Only a trailing .aar is stripped, e.g. core-1.9.0.aar stages to aar-res/core-1.9.0/res.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resOut = staged == null ? null : staged.resolve(name).resolve("res");
        String manifestPackage = null;
        boolean hasRTxt = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // classes.jar and every jar under libs/ are unpacked into the same directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        extractJar(in, classesDir);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The manifest is read as text and the first package attribute wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                    if (m.find()) {
                        manifestPackage = m.group(1);
                    }
                } else if (n.equals("R.txt")) {
                    // A blank R.txt marks a library without resources, so no R class is requested
                    // for its package.
                    hasRTxt = !read(zip, e).isBlank();
                } else if (resOut != null && n.startsWith("res/")) {
                    String rel = n.substring(4);
                    // folder is the first segment under res/, e.g. "values-v31" for
                    // res/values-v31/values.xml.
                    String folder = rel.substring(0, rel.indexOf('/'));
                    // "values-v31" gives 31 and is skipped; "drawable-v24" and the unqualified
                    // "values" (0) are kept.
                    if (apiLevel(folder) >= 30) {
                        continue;
                    }
                    Path out = resOut.resolve(rel);
                    Files.createDirectories(out.getParent());
                    if (n.endsWith(".xml")) {
                        Files.writeString(out, fixXml(folder, read(zip, e), frameworkAttrs));
                    } else {
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        // Macros are inlined only after every entry is written, since a macro may be defined in
        // one file and used in another.
        if (resOut != null && Files.isDirectory(resOut)) {
            inlineMacros(resOut);
            resDirs.add(resOut);
        }
        // A package is added once, only when the AAR has a non-blank R.txt and its manifest named
        // a package.
        if (packages != null && hasRTxt && manifestPackage != null && !packages.contains(manifestPackage)) {
            packages.add(manifestPackage);
        }
    }

    /**
     * Takes the digits after the first "-v" in the folder name; a folder without one counts as
     * level 0.
     */
    static int apiLevel(String folder) {
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static String fixXml(String folder, String xml, Set<String> frameworkAttrs) {
        // Rewrites <id name="x"/> as an id item, and a percentage dimen such as 50% as a fraction
        // item.
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            xml = fixStyleables(xml);
        }
        // The first reference to each id in a file gets "@+id/", so a view can point at an id
        // before the view declaring it; e.g. "@id/a" then "@+id/a" become "@+id/a" twice, and
        // later plain references stay plain.
        if (folder.startsWith("layout")) {
            Set<String> declared = new HashSet<>();
            Matcher m = Pattern.compile("\"@(\\+?)id/([A-Za-z0-9_]+)\"").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String id = m.group(2);
                String plus = declared.add(id) ? "+" : m.group(1);
                m.appendReplacement(sb, Matcher.quoteReplacement("\"@" + plus + "id/" + id + "\""));
            }
            m.appendTail(sb);
            xml = sb.toString();
        }
        if (frameworkAttrs != null) {
            // Drops each android: attribute, with its leading whitespace, whose name is not in the
            // framework set; names with digits or underscores are never matched and stay.
            Matcher m = Pattern.compile("\\s+android:([A-Za-z]+)=\"[^\"]*\"").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            }
            m.appendTail(sb);
            xml = sb.toString();
            // The same filter applies to style items, e.g. <item name="android:lStar">…</item> is
            // removed when the framework has no lStar.
            m = Pattern.compile("<item name=\"android:([A-Za-z]+)\"[^>]*>[^<]*</item>").matcher(xml);
            sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            }
            m.appendTail(sb);
            xml = sb.toString();
            // A styleable's android: attr the framework lacks becomes a local attr of the same index
            // name (ColorStateListItem_android_lStar), which no resource sets.
            m = Pattern.compile("<attr name=\"android:([A-Za-z]+)\"[^>]*/>").matcher(xml);
            sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group())
                        : "<attr name=\"android_" + m.group(1) + "\" format=\"reference\"/>");
            }
            m.appendTail(sb);
            xml = sb.toString();
        }
        return xml;
    }

    /** In declare-styleables, android: attrs lose their format, and each attr is named once. */
    static String fixStyleables(String xml) {
        // Each declare-styleable block is rewritten on its own and put back with quoteReplacement,
        // so $ or \ inside attr bodies survive.
        Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(xml);
        StringBuilder out = new StringBuilder();
        while (block.find()) {
            String b = block.group();
            b = b.replaceAll("<attr\\s[^>]*?name=\"(android:[A-Za-z]+)\"[^>]*?/>", "<attr name=\"$1\"/>");
            // An android: attr with a body, such as enum or flag children, also collapses to a
            // bare reference.
            b = b.replaceAll("(?s)<attr\\s[^>]*?name=\"(android:[A-Za-z]+)\"[^>/]*>.*?</attr>", "<attr name=\"$1\"/>");
            Set<String> seen = new HashSet<>();
            // Matches both self-closing attrs and attrs with bodies; only the first attr of each
            // name in a block is kept, later ones are removed.
            Matcher a = Pattern.compile("(?s)<attr\\s[^>]*?name=\"([^\"]+)\"(?:[^>]*?/>|[^>]*?>.*?</attr>)").matcher(b);
            StringBuilder sb = new StringBuilder();
            while (a.find()) {
                a.appendReplacement(sb, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            }
            a.appendTail(sb);
            block.appendReplacement(out, Matcher.quoteReplacement(sb.toString()));
        }
        block.appendTail(out);
        return out.toString();
    }

    /** aapt1 knows no &lt;macro&gt;: each @macro/NAME is replaced by its value and the elements dropped. */
    static void inlineMacros(Path res) throws IOException {
        // Definitions are gathered from every XML file under this one res directory; for a
        // repeated name the last file read wins.
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        try (var walk = Files.walk(res)) {
            walk.filter(f -> f.toString().endsWith(".xml")).forEach(files::add);
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
        }
        if (macros.isEmpty()) {
            return;
        }
        for (Path f : files) {
            String xml = Files.readString(f);
            String fixed = macro.matcher(xml).replaceAll("");
            // Up to five passes resolve macros whose values name other macros; only references
            // directly followed by a quote or '<' are replaced, e.g. attr="@macro/m" or
            // >@macro/m<.
            for (int i = 0; i < 5 && fixed.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    fixed = fixed.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                            .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
                }
            }
            // Only files whose text changed, by macro removal or inlining, are rewritten.
            if (!fixed.equals(xml)) {
                Files.writeString(f, fixed);
            }
        }
    }

    /**
     * Collects names from dump lines containing "android:attr/NAME:"; the exit status is not
     * checked, so a dump that yields nothing leaves an empty set and fixXml then removes every
     * android: attribute.
     */
    static Set<String> frameworkAttrs(Path target) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK.toString()).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Pattern attr = Pattern.compile("android:attr/([A-Za-z]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = attr.matcher(line);
                if (m.find()) {
                    attrs.add(m.group(1));
                }
            }
        }
        p.waitFor();
        return attrs;
    }

    /**
     * Reads the nested jar straight from the AAR stream; directories and each jar's manifest are
     * skipped, and entry paths are normalized before files are written, replacing existing ones.
     */
    static void extractJar(InputStream jar, Path dir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) {
                continue;
            }
            Path out = dir.resolve(e.getName()).normalize();
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * A missing source tree, e.g. when there are no test-only AARs, is a no-op; Files.walk lists
     * each directory before its contents, so parents exist before files are copied.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (var walk = Files.walk(from)) {
            for (Path f : (Iterable<Path>) walk::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(out);
                } else {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Reverse path order puts children before their parent, so each directory is empty when
     * deleted; a failed delete is ignored.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (var walk = Files.walk(dir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
