/*
 * Spring Data JPA repository for Usuario; findByEmail gives an empty Optional when no row matches
 * and fails if several do.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.Usuario;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioRepository extends JpaRepository<Usuario, Long> {
	// Busca usuário pelo email
	Optional<Usuario> findByEmail(String email);
}
