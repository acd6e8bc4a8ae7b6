package org.talvatec.actionpoints;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import java.util.stream.Stream;

import standin.StandInServer;

/** Test helper: the packaged plug-in in a stand-in server of its own folder, driven by console lines. */
final class StandIn {
  final Path dir;
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private StandInServer server;

  StandIn(Path dir) throws IOException {
    this.dir = dir;
    Files.createDirectories(dir.resolve("plugins/ActionPoints"));
    try (Stream<Path> files = Files.list(Path.of("target"))) {
      Path jar = files.filter(p -> p.getFileName().toString().matches("ActionPoints-.*\\.jar")).findFirst().orElseThrow();
      Files.copy(jar, dir.resolve("plugins/ActionPoints.jar"), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /** Writes a data-folder file before the start, e.g. a settings.yml of the test's own. */
  StandIn file(String name, String contents) throws IOException {
    Files.writeString(dir.resolve("plugins/ActionPoints/" + name), contents);
    return this;
  }

  String start() {
    server = new StandInServer(dir.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
    server.start();
    return drain();
  }

  /** Runs console lines and returns what they printed. */
  String run(String... lines) {
    for (String line : lines) {
      server.handle(line);
    }
    return drain();
  }

  /** The player's %actionpoints_balance%. */
  String balance(String player) {
    String printed = run("papi " + player + " %actionpoints_balance%").trim();
    return printed.substring(printed.lastIndexOf("] ") + 2);
  }

  /** The balance stored in the SQLite database. */
  int storedBalance(String player) throws Exception {
    try (Connection connection = database();
         PreparedStatement query = connection.prepareStatement("SELECT balance FROM actionpoints_players WHERE uuid=?")) {
      query.setString(1, uuid(player));
      try (ResultSet row = query.executeQuery()) {
        return row.next() ? row.getInt(1) : -1;
      }
    }
  }

  /** The plug-in's SQLite database. */
  Connection database() throws Exception {
    return DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/ActionPoints/ActionPoints.db"));
  }

  /** The player's UUID in the stand-in (offline mode). */
  static String uuid(String player) {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8)).toString();
  }

  /** The bundled settings.yml with each pair of (old, new) text replaced. */
  static String settings(String... replacements) throws IOException {
    String text = Files.readString(Path.of("src/main/resources/settings.yml"));
    for (int i = 0; i < replacements.length; i += 2) {
      text = text.replace(replacements[i], replacements[i + 1]);
    }
    return text;
  }

  private String drain() {
    String text = output.toString(StandardCharsets.UTF_8);
    output.reset();
    return text;
  }
}
